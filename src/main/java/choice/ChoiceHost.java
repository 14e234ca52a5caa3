package choice;

/**
 * A questionnaire card that hosts a choice or input list.
 */
public interface ChoiceHost {

    /**
     * Told each time the text typed into the card's input changes.
     */
    interface Callback {
        void onTextChanged(CharSequence text);
    }
}
