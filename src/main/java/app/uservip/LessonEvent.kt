package app.uservip

/**
 * Posted on the event bus when a page sends the user to IELTS speaking practice, before the app
 * returns to the home screen.
 */
class LessonEvent
