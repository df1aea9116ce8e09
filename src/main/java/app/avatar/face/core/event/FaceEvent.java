package app.avatar.face.core.event;

/**
 * EventBus event for the face editors.
 */
public class FaceEvent {
}
