/*
 * Forwards each text change reported through ChoiceHost to the controller's invite-code step, and
 * keeps a reference to the controller that owns that step.
 */
package app.invite;

import choice.ChoiceHost;

public final class SessionBinding implements ChoiceHost.Callback {
    public final QuestionnaireController owner;
    public final QuestionnaireController.InviteCodeStep callback;

    public SessionBinding(QuestionnaireController owner, QuestionnaireController.InviteCodeStep callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onTextChanged(CharSequence text) {
        callback.setInviteText(text);
    }
}
