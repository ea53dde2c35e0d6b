/*
 * Callback that receives an activity result's request code, result code and data.
 */
package app.asr.di.scope.activator;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
