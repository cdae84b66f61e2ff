/*
 * Defines the settings contract for the chat layer. Subclasses must supply the sound, ring,
 * do-not-disturb and auto-accept setters, per-key override checks, the device token, login, debug
 * and test state, online-status visibility, and the user's nickname and avatar. The remaining
 * flags have fixed answers here: vibrate and ring are on, and the rest are off.
 */
package net.bravatra.library.easemob.settings;

public abstract class SettingsBase {
    public abstract void setSoundEnabled(boolean enabled);

    public abstract boolean hasSoundOverride(String key);

    public abstract void setRingEnabled(boolean enabled);

    public abstract boolean hasRingOverride(String key);

    public abstract void setNoDisturbEnabled(boolean enabled);

    public abstract void setAutoAcceptEnabled(boolean enabled);

    public abstract String getDeviceToken();

    public abstract boolean isLoggedIn();

    public abstract boolean isDebugMode();

    public abstract boolean isTestMode();

    public abstract boolean isOnlineStatusShown();

    public abstract String getUserNickname();

    public abstract String getUserAvatar();

    public boolean isNotifyEnabled() {
        return false;
    }

    public boolean isSoundEnabled() {
        return false;
    }

    public boolean isVibrateEnabled() {
        return true;
    }

    public boolean isSpeakerEnabled() {
        return false;
    }

    public boolean isShowNickEnabled() {
        return false;
    }

    public boolean isRingEnabled() {
        return true;
    }

    /**
     * This setter and the speaker and vibrate setters do nothing here. A subclass must override
     * each one together with its matching getter, because the getter returns a constant.
     */
    public void setShowNickEnabled(boolean enable) {
    }

    public boolean isNoDisturbEnabled() {
        return false;
    }

    public void setSpeakerEnabled(boolean enable) {
    }

    public boolean isAutoAcceptEnabled() {
        return false;
    }

    public void setVibrateEnabled(boolean enable) {
    }

    public boolean isOfflineNotifyEnabled() {
        return false;
    }
}
