/*
 * Requests a TTS link for the text from ttsRepo. Before the request it opens a new timeline event
 * group and a new speech segment, so the request and receive events and the outcome are recorded
 * there. On success the Hls requestId is stored on the segment. On failure the error code and text
 * are added to the segment's events.
 */
package app.usecase.interactors

import android.util.Pair
import app.jalretra.action.Audio
import app.jalretra.action.ServiceResult
import app.voice.stats.SpeechStats
import app.voice.stats.VoiceEvent

class TTSUseCaseImpl(private val ttsRepo: app.voice.service.request.ResponseParser,
					 private val sessionLogger: app.voice.stats.StatsSession) : app.voice.engine.ResultFetcher {

	override suspend fun fetchResult(tts: String): ServiceResult<Audio> {
		val result: ServiceResult<out Audio>
		try {
			// An exception while adding the group is swallowed so the fetch still goes ahead.
			sessionLogger.stats.getTimeline().groupedEvents.add(ArrayList())
		} catch (ex: Exception) {
			// ignored
		}
		sessionLogger.stats.getTimeline().addEventToLastGroup(VoiceEvent.TTS_REQUEST_LINK)
		val speechStats = sessionLogger.stats.getSpeechStats()
		val segment = SpeechStats.SpeechSegment()
		// Locking speechStats makes setting current and appending the segment happen together for
		// other code that locks the same object.
		synchronized (speechStats) {
			speechStats.current = segment
			speechStats.segments.add(segment)
		}

		result = ttsRepo.getTTSLinkFor(tts)
		sessionLogger.stats.getTimeline().addEventToLastGroup(VoiceEvent.TTS_RECEIVE_LINK)

		if (result is ServiceResult.Success) {
			// Audio that is not Hls leaves requestId null.
			segment.requestId = (result.data as? Audio.Hls)?.requestId
		} else {
			val failure = result as ServiceResult.Failure
			segment.events.add(Pair.create(failure.errorCode, failure.toString()))
		}

		@Suppress("UNCHECKED_CAST")
		return result as ServiceResult<Audio>
	}

}
