/*
 * Wraps a Vocabulary and its LearnRecord and reads audio and phonetic data for the user's chosen
 * accent. getAudioName, getAudioUrls and getPronunciations all read the accent setting, scan the
 * first interpretation's pronunciations for UK and US entries, and return the entry that matches
 * the setting. The other getters pass straight through to the Vocabulary.
 */
package com.solvilix.biz.ws.impl.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.LearnRecord;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {

	private Context mContext;
	public Vocabulary mVocabulary;
	public LearnRecord mLearnRecord;

	public VocabWrapper(Context context, Vocabulary vocabulary, LearnRecord learnRecord) {
		// Holding the application context keeps the wrapper from retaining a shorter-lived
		// context.
		mContext = context.getApplicationContext();
		mVocabulary = vocabulary;
		mLearnRecord = learnRecord;
	}

	public String getAudioName() {
		AudioType audioType = BdcSettingUtil.getAudioType(mContext);
		Pronunciation ukPronunciation = null;
		Pronunciation usPronunciation = null;
		// Only the first interpretation's pronunciations are scanned, so an empty interpretation
		// list throws here; if a type appears twice, the last one wins.
		for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
			if (pronunciation.getType() == Pronunciation.Type.UK) {
				ukPronunciation = pronunciation;
			} else if (pronunciation.getType() == Pronunciation.Type.US) {
				usPronunciation = pronunciation;
			}
		}
		// There is no fallback across accents: with the setting on US and only a UK entry present,
		// this returns "".
		if (audioType == AudioType.UK && ukPronunciation != null) {
			return ukPronunciation.getAudio().getName();
		} else if (audioType == AudioType.US && usPronunciation != null) {
			return usPronunciation.getAudio().getName();
		}
		return "";
	}

	public List<String> getAudioUrls() {
		AudioType audioType = BdcSettingUtil.getAudioType(mContext);
		Pronunciation ukPronunciation = null;
		Pronunciation usPronunciation = null;
		for (Pronunciation pronunciation : this.mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
			if (pronunciation.getType() == Pronunciation.Type.UK) {
				ukPronunciation = pronunciation;
			} else if (pronunciation.getType() == Pronunciation.Type.US) {
				usPronunciation = pronunciation;
			}
		}

		if (audioType == AudioType.UK && ukPronunciation != null) {
			// A new list is returned, so callers can change it without touching the model's URL
			// list.
			return new ArrayList<>(ukPronunciation.getAudio().getUrlList());
		} else if (audioType == AudioType.US && usPronunciation != null) {
			return new ArrayList<>(usPronunciation.getAudio().getUrlList());
		}

		// With no matching pronunciation the result is an empty list, not null.
		return new ArrayList<>();
	}

	public String getContent() {
		return mVocabulary.getContent();
	}

	public List<Interpretation> getDefinitions() {
		return mVocabulary.getInterpretationList();
	}

	public String getIdStr() {
		return mVocabulary.getId();
	}

	/**
	 * Counts the interpretations, so a word with three senses returns 3.
	 */
	public int getNumSense() {
		return mVocabulary.getInterpretationList().size();
	}

	/**
	 * Returns the phonetic symbol, chosen by the same accent rules as getAudioName.
	 */
	public String getPronunciations() {
		AudioType audioType = BdcSettingUtil.getAudioType(mContext);
		Pronunciation ukPronunciation = null;
		Pronunciation usPronunciation = null;
		for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
			if (pronunciation.getType() == Pronunciation.Type.UK) {
				ukPronunciation = pronunciation;
			} else if (pronunciation.getType() == Pronunciation.Type.US) {
				usPronunciation = pronunciation;
			}
		}
		if (audioType == AudioType.UK && ukPronunciation != null) {
			return ukPronunciation.getPhoneticSymbol();
		} else if (audioType == AudioType.US && usPronunciation != null) {
			return usPronunciation.getPhoneticSymbol();
		}
		return "";
	}

	public boolean hasCollinsDefn() {
		for (Interpretation interpretation : mVocabulary.getInterpretationList()) {
			// Putting the literal first makes a null dictionary compare false instead of throwing.
			if ("ncyli".equals(interpretation.getDictionary())) {
				return true;
			}
		}
		return false;
	}
}
