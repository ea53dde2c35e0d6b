/*
 * Provides a click listener that ignores every click.
 */
package app.home.fragment

import android.view.View

/**
 * A stateless singleton, so one instance serves every view it is set on.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
