/*
 * Opens an app for a car-app action on the activity that ActivityTracker currently holds, trying
 * broader launches in turn. parseCommand first tries the action's app type, either as the
 * alarm-setting action or as a launcher category. It then falls back to the first installed
 * package from a JSON list, and otherwise reports FAIL. The first startActivity that succeeds
 * returns SUCCESS, and each earlier failure drops to the next step. The coroutine scope runs on
 * the IO dispatcher, while parseCommand returns its result without suspending.
 */
package app.auth.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.asr.di.ActivityTracker;
import app.asr.di.scope.activator.DeepLinkHost;
import app.jalretra.action.Action;
import app.jalretra.action.ExecuteResult;
import app.voice.service.car.CarCommandHandler;
import app.voice.service.car.CarCommandParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;

public final class IntentLauncher implements CarCommandParser, CoroutineScope {
    public final ActivityTracker activatorProvider;

    public IntentLauncher(ActivityTracker activityTracker) {
        Intrinsics.checkNotNullParameter(activityTracker, "activatorProvider");
        this.activatorProvider = activityTracker;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO();
    }

    @Override
    public Object parseCommand(Action.CarAppAction carAppAction, CarCommandHandler.CarCommandCallback carCommandCallback, Continuation<? super ExecuteResult> continuation) throws JSONException {
        ExecuteResult executeResult = ExecuteResult.FAIL;
        if (carAppAction instanceof Action.AppAction) {
            Action.AppAction appAction = (Action.AppAction) carAppAction;
            ExecuteResult executeResult2 = ExecuteResult.SUCCESS;
            DeepLinkHost currentActivity = this.activatorProvider.currentActivity;
            if (currentActivity != null) {
                Context viewContext = currentActivity.getViewContext();
                String appType = appAction.getAppType();
                PackageManager packageManager = viewContext.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(appAction.getAppType())) {
                    if (Intrinsics.areEqual(appType, "android.intent.action.SET_ALARM")) {
                        intent.setAction("android.intent.action.SET_ALARM");
                        // Finds the default activity for the alarm action, then launches that
                        // app's main entry through its launch intent rather than the alarm intent
                        // itself; with no match, control goes straight to the package list.
                        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveActivity != null) {
                            try {
                                viewContext.startActivity(packageManager.getLaunchIntentForPackage(resolveActivity.activityInfo.packageName));
                                return executeResult2;
                            } catch (Exception e2) {
                                // Fall back to the listed packages below.
                            }
                        }
                    } else {
                        // Any other app type is used as a category on a MAIN intent; a start
                        // failure, such as no matching activity, falls through to the package
                        // list.
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory(appType);
                        try {
                            viewContext.startActivity(intent);
                            return executeResult2;
                        } catch (Exception e2) {
                            // Fall back to the listed packages below.
                        }
                    }
                }
                // Also reached when the app type is empty; with no package list there is nothing
                // left to try.
                if (TextUtils.isEmpty(appAction.getArrayPackage())) {
                    return executeResult;
                }
                JSONArray jSONArray = new JSONArray(appAction.getArrayPackage());
                int length = jSONArray.length();
                int i = 0;
                String packageName = "";
                // Pick the first listed package that is installed.
                while (true) {
                    // Example: for ["a.one","b.two"] with only b.two installed, index 0 fails
                    // getPackageInfo, index 1 succeeds, and packageName becomes b.two; an
                    // unreadable entry is logged and skipped.
                    if (i < length) {
                        try {
                            String string = jSONArray.getString(i);
                            Intrinsics.checkNotNullExpressionValue(string, "arrayPackages.getString(i)");
                            boolean installed;
                            try {
                                packageManager.getPackageInfo(string, 0);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException unused) {
                                installed = false;
                            }
                            if (installed) {
                                packageName = jSONArray.getString(i);
                                break;
                            }
                            i++;
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                // Still empty means no listed package is installed or the list had no entries.
                if (TextUtils.isEmpty(packageName)) {
                    return executeResult;
                }
                try {
                    Intrinsics.checkNotNull(packageName);
                    // Any exception from this launch is reported as FAIL rather than propagated.
                    viewContext.startActivity(packageManager.getLaunchIntentForPackage(packageName));
                    return executeResult2;
                } catch (Exception unused2) {
                    return executeResult;
                }
            } else {
                return executeResult;
            }
        } else {
            return executeResult;
        }
    }
}
