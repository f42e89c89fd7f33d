package consentinfo;

/** Stand-in for the consent SDK's answer (see consent.ConsentManager). */
public class ConsentInfo {
    public final boolean required;

    public ConsentInfo(boolean required) {
        this.required = required;
    }
}
