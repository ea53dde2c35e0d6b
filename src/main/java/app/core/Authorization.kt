package app.core

import app.jalretra.action.AuthenInfo

/** The Authorization value for the backend. */
fun AuthenInfo.toAuthorizationHeader() = app.AppUtils2.buildAuthString(this)
