/*
 * Onboarding screens fill this mutable holder step by step, and later steps read it back through
 * getters. String fields start empty and every String setter goes through orEmpty, so no String
 * getter returns null. has* checks use isNotBlank, so a value made only of whitespace counts as
 * absent. clear* methods reset one group to its starting values. The avatar, billing address,
 * bundle, plan and wallet are stored exactly as passed.
 */
package com.syrino.android.features.onboarding.data;

import android.graphics.Bitmap;

import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.payments.data.BillingAddress;
import com.syrino.android.features.web3.models.json.Wallet;

import org.apache.commons.lang3.StringUtils;

/**
 * What the user has entered or been handed during onboarding: sign-in secrets, profile basics,
 * invite details, privacy choices and the chosen plan.
 */
public class UserCredentials
{
    private String email = "";
    private String password = "";
    private String passwordConfirmation = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * Null until setAvatarBitmap is called; hasAvatarBitmap checks only for null.
     */
    private Bitmap avatarBitmap;

    private String facebookToken = "";
    private String linkedInToken = "";
    /**
     * -1 means no expiry is recorded; clearExternalCredentials restores it.
     */
    private long linkedInExpires = -1L;
    private String googleAuthCode = "";
    private String mobileUserAccessToken = "";

    private String inviteToken = "";
    private String referralToken = "";
    private String invitedUserRole = "";
    /**
     * This and the four privacy flags start false until a setter changes them.
     */
    private boolean skipNetworkPayment;

    private boolean privacyHostTermsAccepted;
    private boolean privacyMemberTermsAccepted;
    private boolean privacyActivityEmailsAccepted;
    private boolean privacyCommercialEmailsAccepted;

    private String temporaryCardId = "";
    /**
     * Starts as an empty address rather than null.
     */
    private BillingAddress billingAddress = BillingAddress.Companion.empty();
    /**
     * bundle and plan stay null until setBundleAndPlan.
     */
    private BundleData bundle;
    private PlanData plan;
    /**
     * Starts as a fresh Wallet, the same state clearSelectedWallet restores.
     */
    private Wallet selectedWallet = new Wallet();

    /**
     * Maps null to "" and returns everything else unchanged, so "  " stays "  ".
     */
    private static String orEmpty(String value)
    {
        return value == null ? "" : value;
    }

    //region Email / Password
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = orEmpty(email); }
    /**
     * isNotBlank makes " " report false even though it was stored.
     */
    public boolean hasEmail() { return StringUtils.isNotBlank(email); }
    public void clearEmail() { email = ""; }

    public String getPassword() { return password; }
    public String getPasswordConfirmation() { return passwordConfirmation; }

    /**
     * Stores both together and does not compare them; a null confirmation becomes "".
     */
    public void setPassword(String password, String passwordConfirmation)
    {
        this.password = orEmpty(password);
        this.passwordConfirmation = orEmpty(passwordConfirmation);
    }

    public boolean hasPassword() { return StringUtils.isNotBlank(password); }

    /**
     * Clears the confirmation as well, so the pair never keeps a stale half.
     */
    public void clearPassword()
    {
        password = "";
        passwordConfirmation = "";
    }
    //endregion

    //region Profile
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = orEmpty(firstName); }
    public boolean hasFirstName() { return StringUtils.isNotBlank(firstName); }

    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = orEmpty(lastName); }
    public boolean hasLastName() { return StringUtils.isNotBlank(lastName); }

    public Bitmap getAvatarBitmap() { return avatarBitmap; }
    public void setAvatarBitmap(Bitmap avatarBitmap) { this.avatarBitmap = avatarBitmap; }
    public boolean hasAvatarBitmap() { return avatarBitmap != null; }
    //endregion

    //region External Credentials
    public String getFacebookToken() { return facebookToken; }
    public String getLinkedInToken() { return linkedInToken; }
    public long getLinkedInExpires() { return linkedInExpires; }
    public String getGoogleAuthCode() { return googleAuthCode; }

    public void setFacebookCredential(String token) { facebookToken = orEmpty(token); }
    public void setGoogleCredential(String authCode) { googleAuthCode = orEmpty(authCode); }

    public void setLinkedInCredential(String token, long expires)
    {
        linkedInToken = orEmpty(token);
        // The expiry is stored as given, with no range check.
        linkedInExpires = expires;
    }

    /**
     * True if any one of the three is non-blank; the LinkedIn expiry and the mobile access token
     * are not considered.
     */
    public boolean hasExternalCredentials()
    {
        return StringUtils.isNotBlank(facebookToken)
            || StringUtils.isNotBlank(linkedInToken)
            || StringUtils.isNotBlank(googleAuthCode);
    }

    /**
     * Leaves mobileUserAccessToken alone; it has its own clear method.
     */
    public void clearExternalCredentials()
    {
        facebookToken = "";
        linkedInToken = "";
        linkedInExpires = -1L;
        googleAuthCode = "";
    }

    public String getMobileUserAccessToken() { return mobileUserAccessToken; }
    public void setMobileUserAccessToken(String token) { mobileUserAccessToken = orEmpty(token); }
    public boolean hasMobileUserAccessToken() { return StringUtils.isNotBlank(mobileUserAccessToken); }
    public void clearMobileUserAccessToken() { mobileUserAccessToken = ""; }
    //endregion

    //region Invite
    public String getInviteToken() { return inviteToken; }
    public void setInviteToken(String inviteToken) { this.inviteToken = orEmpty(inviteToken); }

    public String getReferralToken() { return referralToken; }
    public void setReferralToken(String referralToken) { this.referralToken = orEmpty(referralToken); }

    public String getInvitedUserRole() { return invitedUserRole; }
    public void setInvitedUserRole(String role) { invitedUserRole = orEmpty(role); }

    public boolean isInvitedUserHostOrModerator()
    {
        // Exact, case-sensitive match, so "Host" gives false; the role is never null because of
        // orEmpty.
        return "host".equals(invitedUserRole) || "moderator".equals(invitedUserRole);
    }

    public boolean getSkipNetworkPayment() { return skipNetworkPayment; }
    public void setSkipNetworkPayment(boolean skipNetworkPayment) { this.skipNetworkPayment = skipNetworkPayment; }
    //endregion

    //region Privacy
    public boolean getPrivacyHostTermsAccepted() { return privacyHostTermsAccepted; }
    public void setPrivacyHostTermsAccepted(boolean accepted) { privacyHostTermsAccepted = accepted; }

    public boolean getPrivacyMemberTermsAccepted() { return privacyMemberTermsAccepted; }
    public void setPrivacyMemberTermsAccepted(boolean accepted) { privacyMemberTermsAccepted = accepted; }

    public boolean getPrivacyActivityEmailsAccepted() { return privacyActivityEmailsAccepted; }
    public void setPrivacyActivityEmailsAccepted(boolean accepted) { privacyActivityEmailsAccepted = accepted; }

    public boolean getPrivacyCommercialEmailsAccepted() { return privacyCommercialEmailsAccepted; }
    public void setPrivacyCommercialEmailsAccepted(boolean accepted) { privacyCommercialEmailsAccepted = accepted; }
    //endregion

    //region Payment
    public String getTemporaryCardId() { return temporaryCardId; }
    public void setTemporaryCardId(String cardId) { temporaryCardId = orEmpty(cardId); }
    public boolean hasTemporaryCardId() { return StringUtils.isNotBlank(temporaryCardId); }
    public void clearTemporaryCardId() { temporaryCardId = ""; }

    public BillingAddress getBillingAddress() { return billingAddress; }
    /**
     * Stored as given; passing null makes the getter return null instead of the initial empty
     * address.
     */
    public void setBillingAddress(BillingAddress billingAddress) { this.billingAddress = billingAddress; }

    public BundleData getBundle() { return bundle; }
    public PlanData getPlan() { return plan; }

    /**
     * Replaces both at once; either may be null, and then its getter returns null.
     */
    public void setBundleAndPlan(BundleData bundle, PlanData plan)
    {
        this.bundle = bundle;
        this.plan = plan;
    }

    public Wallet getSelectedWallet() { return selectedWallet; }
    public void setSelectedWallet(Wallet wallet) { selectedWallet = wallet; }
    /**
     * Resets to a new Wallet rather than null, so getSelectedWallet stays non-null unless
     * setSelectedWallet was given null.
     */
    public void clearSelectedWallet() { selectedWallet = new Wallet(); }
    //endregion
}
