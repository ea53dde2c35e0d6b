/*
 * Buffers formatted error and warning lines in a concurrent list and, from a coroutine launched on
 * the IO dispatcher as soon as the instance is constructed, hands a snapshot of them to
 * loggingService.resolveCommands every few seconds. The entries are removed from the buffer only
 * after that call returns Success. logError and logWarning are the producers. Each one stamps its
 * line with the HH:mm:ss time, the id from idProviderService (or "not login") and versionCode.
 */
package app.usecase.interactors

import app.jalretra.action.ServiceResult
import app.jalretra.action.UserNotLoginException
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoggingInteractor(private val loggingService: app.voice.service.CommandResolver,
                                 private val idProviderService: app.voice.service.TextSource,
                                 private val versionCode: String) : app.voice.engine.ErrorLogger, CoroutineScope {

     override val coroutineContext: CoroutineContext
         get() = Dispatchers.IO

     /**
      * A copy-on-write list lets the logging methods append while the upload loop iterates,
      * without a ConcurrentModificationException.
      */
     private val logs = CopyOnWriteArrayList<String>()

     // Uploads the collected log lines every 5 seconds and drops them once the upload succeeded
     private val job = launch {
          while (true) {
               // The snapshot fixes how many lines this round sends, even if more arrive during
               // the upload.
               val logsCopy = ArrayList<String>()
               for (log in logs) {
                    logsCopy.add(log)
               }
               if (logs.isNotEmpty()) {
                    val loggingResult = loggingService.resolveCommands(logsCopy)

                    if (loggingResult is ServiceResult.Success<*>) {
                         // Only the first logsCopy.size entries are cleared, so lines added during
                         // the upload remain. For example, if 3 lines are sent and 2 arrive
                         // meanwhile, those 2 are left for the next round.
                         logs.subList(0, logsCopy.size).clear()
                    }
               }
               delay(5000L)
          }
     }

     /**
      * The formatter is built on the first log call and is then reused by both methods.
      */
     private val dateFormat by lazy {
          SimpleDateFormat("HH:mm:ss", Locale.getDefault())
     }

     @Synchronized
     override fun logError(tag: String, msg: String, throwable: Throwable?) {
          // If no user is logged in, the id is replaced by "not login" so the line is still
          // recorded.
          val maybeId = try {
               idProviderService.getText()
          }
          catch (e: UserNotLoginException) {
               "not login"
          }

          logs.add("E: ${dateFormat.format(Timestamp(System.currentTimeMillis()))} - " +
                  "$maybeId - $versionCode - $msg - ${throwable?.message ?: "null detail"}")
     }

     @Synchronized
     override fun logWarning(tag: String, msg: String) {
          val maybeId = try {
               idProviderService.getText()
          }
          catch (e: UserNotLoginException) {
               "not login"
          }

          // Warning lines start with "D:" and also carry the device model, which error lines omit.
          logs.add("D: ${dateFormat.format(Timestamp(System.currentTimeMillis()))} - " +
                  "${android.os.Build.MODEL} - $maybeId - $versionCode - $msg")
     }
}
