/*
 * Application subclass whose onCreate prepares process-wide state in a fixed order. It records the
 * application instance and seeds shared preferences with a first-run marker and a device
 * identifier that feeds ServiceDefaults.fallback. It then creates the two ASR cue sound players,
 * parses the app configuration, sets up logging, starts Koin with the listed modules and wraps
 * itself for the Zalo SDK. The companion exposes the instance and the parsed configuration to
 * other code.
 */
package com.quadeno.zalo.assistant.smarthome

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.provider.Settings
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.harmansetup.model.AppConfig
import com.quadeno.zalo.assistant.harmansetup.utils.LoggerUtil
import com.quadeno.zalo.assistant.harmansetup.utils.SugrParsingUtil
import com.zing.zalo.zalosdk.oauth.ZaloSDKApplication
import app.asr.di.AsrModule
import app.asr.di.CompletionListener
import app.asr.di.PlayerState
import app.api.ServiceDefaults
import app.di.modules.AppModule
import app.di.modules2.SessionModule
import app.audio.SmartHomeModules
import unnamed.PlayerPreparedListener
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class KikiApplication: Application() {

    override fun onCreate() {
        super.onCreate()

        // Set first so anything started later in onCreate can already reach the application
        // through instance.
        instance = this

        fun setupFirstInstallDate() {
            val sharedPreferences = this.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

            // Written only when the key is absent, so an existing stored value survives later
            // launches.
            if (!sharedPreferences.contains(INSTALLED_DAY_KEY)) {
                sharedPreferences.edit().putString(INSTALLED_DAY_KEY, "").apply()
            }
            val installedDate = sharedPreferences.getString(INSTALLED_DAY_KEY, "10-Jun-2021")
        }

        fun setupUuid() {
            val sharedPreferences = this.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
            val uuid = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)

            // The ANDROID_ID is stored on first launch only; later launches reuse the saved value
            // even if the system value changes.
            if (!sharedPreferences.contains(UUID_KEY)) {
                sharedPreferences.edit().putString(UUID_KEY, uuid).apply()
            }
            // A missing stored string falls back to the literal default_uuid.
            ServiceDefaults.fallback = sharedPreferences.getString(UUID_KEY, "default_uuid") ?: "default_uuid"

        }

        fun initMediaPlayer() {
            // PlayerState.isListening acts as an init-once flag: it is set at the end of this
            // function, so a second call throws.
            if (PlayerState.isListening) {
                throw IllegalStateException("Double call on init EffectPlayer")
            }

            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // Both players share these attributes and one generated audio session id.
            val sessionId = audioManager.generateAudioSessionId()

            PlayerState.openAsrSound = MediaPlayer.create(applicationContext, R.raw.new_open_cut, attributes, sessionId)
            PlayerState.closeAsrSound = MediaPlayer.create(applicationContext, R.raw.new_end, attributes, sessionId)

            // Only the opening sound gets a completion listener.
            PlayerState.openAsrSound.setOnPreparedListener(PlayerPreparedListener.startInstance)
            PlayerState.openAsrSound.setOnCompletionListener(CompletionListener.instance)
            PlayerState.closeAsrSound.setOnPreparedListener(PlayerPreparedListener.stopInstance)

            PlayerState.isListening = true
        }

        setupFirstInstallDate()
        setupUuid()

        initMediaPlayer()

        // Assigned before Koin starts; reading appConfig before this line throws from its getter.
        appConfig = SugrParsingUtil.parseAppConfig(this)

        LoggerUtil.initLoggerLib(false)
        initKoin()

        ZaloSDKApplication.wrap(this)
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@KikiApplication)
            androidLogger(Level.NONE)
            androidFileProperties()
            modules(listOf(
                AsrModule.module,
                AppModule.module,
                app.di.modules.HubModule.module,
                SmartHomeModules.module,
                SessionModule.module))
        }
    }

    companion object {
        private const val PREF_FILE_NAME = "first_time"
        private const val INSTALLED_DAY_KEY = "installed_day_key"
        private const val UUID_KEY = "uuid_key"

        var instance: KikiApplication? = null
            private set
            /**
             * JvmName keeps the Java-facing getter named getInstance.
             */
            @JvmName("getInstance")
            get() = field

        var appConfig: AppConfig? = null
            /**
             * Unlike instance, this getter throws NullPointerException instead of returning null
             * until onCreate has assigned the configuration.
             */
            @JvmName("getAppConfig")
            get() = field ?: throw NullPointerException("AppConfig is null")
            private set
    }

}
