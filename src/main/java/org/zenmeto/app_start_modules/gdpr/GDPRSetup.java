package org.zenmeto.app_start_modules.gdpr;

/**
 * How the consent is asked: the policy it is asked for, a link to the privacy policy shown with
 * the question, whether a refusal counts as a lasting answer (allowNoConsent), whether the user
 * must choose (forceSelection: the dialog can't be cancelled), whether the short question is shown
 * and whether the dialog sits at the bottom of the screen.
 */
public class GDPRSetup {

    private final String policy;
    private String privacyPolicyLink;
    /**
     * Defaults to false, so a refusal is asked again on the next check unless this is set.
     */
    private boolean allowNoConsent;
    private boolean forceSelection;
    private boolean shortQuestion;
    private boolean bottomSheet;

    /**
     * @param policy One of GDPRDefinitions.
     */
    public GDPRSetup(String policy) {
        // Compared with equals against the kept policy; a null policy means no kept answer ever
        // counts.
        this.policy = policy;
    }

    /**
     * Each with-method returns this, so the setup can be built in one chained expression.
     */
    public GDPRSetup withPrivacyPolicy(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
        return this;
    }

    public GDPRSetup withAllowNoConsent(boolean allowNoConsent) {
        this.allowNoConsent = allowNoConsent;
        return this;
    }

    public GDPRSetup withForceSelection(boolean forceSelection) {
        this.forceSelection = forceSelection;
        return this;
    }

    public GDPRSetup withShortQuestion(boolean shortQuestion) {
        this.shortQuestion = shortQuestion;
        return this;
    }

    public GDPRSetup withBottomSheet(boolean bottomSheet) {
        this.bottomSheet = bottomSheet;
        return this;
    }

    String getPolicy() {
        return policy;
    }

    String getPrivacyPolicyLink() {
        // Null means no link line is appended to the question.
        return privacyPolicyLink;
    }

    boolean isAllowNoConsent() {
        return allowNoConsent;
    }

    boolean isForceSelection() {
        return forceSelection;
    }

    boolean isShortQuestion() {
        return shortQuestion;
    }

    boolean isBottomSheet() {
        return bottomSheet;
    }
}
