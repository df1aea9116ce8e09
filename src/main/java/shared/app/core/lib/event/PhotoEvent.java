package shared.app.core.lib.event;

/**
 * EventBus event for the photo album.
 */
public class PhotoEvent {
}
