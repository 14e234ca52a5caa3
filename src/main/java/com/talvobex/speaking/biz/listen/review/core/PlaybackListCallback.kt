/*
 * Turns PlaybackList results into MediaService actions during auto-advance. Each callback forwards
 * the matching PlaybackListState to every listener, and onLoaded also plays the loaded lesson with
 * the same list, so the chain can continue.
 */
package com.talvobex.speaking.biz.listen.review.core

import android.content.Context
import app.lesson.LessonTimeline

class PlaybackListCallback(private val service: MediaService, private val context: Context) : PlaybackList.Callback {
    override fun onLoadError(playbackList: PlaybackList, e: Throwable) {
        service.listeners.map {
            it.onPlaybackListState(MediaService.PlaybackListState.LOADING_ERROR)
        }
    }

    override fun onLoaded(playbackList: PlaybackList, subtitle: LessonTimeline) {
        // play() runs first, so the new lesson is already current when listeners hear LOADED.
        MediaService.play(context, playbackList, subtitle)
        service.listeners.map {
            it.onPlaybackListState(MediaService.PlaybackListState.LOADED)
        }
    }

    override fun onNoMore(playbackList: PlaybackList) {
        service.listeners.map {
            it.onPlaybackListState(MediaService.PlaybackListState.NO_MORE)
        }
    }

    override fun onLoadingNext(playbackList: PlaybackList) {
        service.listeners.map {
            it.onPlaybackListState(MediaService.PlaybackListState.LOADING_NEXT)
        }
    }
}
