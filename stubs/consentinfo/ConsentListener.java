package consentinfo;

/** Stand-in for the consent SDK's listener (see consent.ConsentManager). */
public interface ConsentListener {
    void onConsentInfo(ConsentInfo consentInfo);
}
