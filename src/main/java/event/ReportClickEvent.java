package event;

/**
 * Posted on the event bus when the report button of a chat message is clicked.
 */
public class ReportClickEvent {
}
