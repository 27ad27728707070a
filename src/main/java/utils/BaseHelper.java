package utils;

/**
 * Base of the helpers that only offer static methods building views from data (such as
 * app.profile.dialogs.ServiceAreaHelper); it has nothing of its own to share.
 */
public abstract class BaseHelper {
}
