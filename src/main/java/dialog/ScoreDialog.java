/*
 * A plain Dialog built from a score: the constructor only stores it, and onCreate, which runs when
 * the dialog is first shown, inflates the layout, sizes the window and copies the overall band and
 * the three criteria into their views.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talvobex.speaking.biz.moses.exam.api.ExamApi;
import com.talvobex.speaking.databinding.DialogScoreBinding;

/**
 * Shows an IELTS score: the overall band and, for fluency, grammar and vocabulary, the band with
 * its short reasons in Chinese and English. The close button dismisses it.
 */
public class ScoreDialog extends Dialog implements View.OnClickListener {

    public final ExamApi.Score score;

    public ScoreDialog(Context context, ExamApi.Score score) {
        super(context);
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogScoreBinding binding = DialogScoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView, so the dialog spans the screen width, is as tall as its
            // content and sits centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        binding.close.setOnClickListener(this);

        // %.1f uses the default locale, so a band of 6.5 shows as "6.5", or as "6,5" in locales
        // that use a decimal comma.
        binding.overallScore.setText(String.format("%.1f", score.overallBand));
        // details and each of its three criteria are read without null checks, so the score must
        // carry all of them.
        ExamApi.Score.Details details = score.details;
        binding.fluency.setText(String.format("%.1f", details.fluencyAndCoherence.band));
        binding.fluencyDetailCn.setText(details.fluencyAndCoherence.reasonInShortInChinese);
        binding.fluencyDetailEn.setText(details.fluencyAndCoherence.reasonInShortInEnglish);
        binding.grammar.setText(String.format("%.1f", details.grammaticalRangeAndAccuracy.band));
        binding.grammarDetailCn.setText(details.grammaticalRangeAndAccuracy.reasonInShortInChinese);
        binding.grammarDetailEn.setText(details.grammaticalRangeAndAccuracy.reasonInShortInEnglish);
        binding.vocabulary.setText(String.format("%.1f", details.lexicalResource.band));
        binding.vocabularyDetailCn.setText(details.lexicalResource.reasonInShortInChinese);
        binding.vocabularyDetailEn.setText(details.lexicalResource.reasonInShortInEnglish);
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener, so every click that reaches here closes the
        // dialog.
        dismiss();
    }
}
