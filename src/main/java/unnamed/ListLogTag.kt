package unnamed

/** Names the log tag (its simple class name) under which the operation-position lists log click errors. */
class ListLogTag
