package app.lesson;

import com.talvobex.speaking.biz.listen.review.core.MediaService;
import com.talvobex.speaking.biz.listen.review.subtitle.CueRenderer;

import app.recycler.RendererAdapter;
import ui.recycler.BaseRecyclerAdapter;
import ui.recycler.IndexHolder;

/**
 * A tap on a cue row of the listening review seeks playback to that sentence's start; the title
 * row is ignored.
 */
public class SubtitleAdapterListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final RendererAdapter adapter;

    public SubtitleAdapterListener(RendererAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        IndexHolder item = adapter.getItem(position);
        if (item instanceof CueRenderer.Data) {
            MediaService.Companion.seekTo(adapter.context, ((CueRenderer.Data) item).getCue().startTime);
        }
    }
}
