/*
 * Each level method builds a LogEntry with its builder methods and passes it to log(entry).
 * log(entry) renders the tags, message and data into one line and writes it with the Android Log
 * call that matches the entry's level. The level is set after withError, so the level a method
 * asks for is the one used.
 */
package ir.dorravo.utils.log;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * The SDK's log. Each entry has a level, tags, a message, an optional error and data pairs, and is
 * written to the Android log under the tag "Metrix".
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public LogEntry newLogEntry() {
        return new LogEntry(this);
    }

    public void log(LogEntry entry) {
        StringBuilder text = new StringBuilder();
        // Tags are rendered with Arrays.toString, so the tag "Session" gives "[Session] " before
        // the message.
        if (entry.tags.length > 0) {
            text.append(Arrays.toString(entry.tags)).append(' ');
        }
        // With no message, the error's own message takes its place; with neither, only the tags
        // and data are written.
        if (entry.message != null) {
            text.append(entry.message);
        } else if (entry.throwable != null) {
            text.append(entry.throwable.getMessage());
        }
        if (!entry.data.isEmpty()) {
            // Data comes from the LinkedHashMap's toString in insertion order, for example "
            // {id=x, number=0}".
            text.append("  ").append(entry.data);
        }
        String line = text.toString();
        switch (entry.level) {
            case TRACE: Log.v("Metrix", line, entry.throwable); break;
            case DEBUG: Log.d("Metrix", line, entry.throwable); break;
            case INFO: Log.i("Metrix", line, entry.throwable); break;
            case WARN: Log.w("Metrix", line, entry.throwable); break;
            // ERROR and any level not listed above go to Log.e, and a non-null throwable is logged
            // with its stack trace.
            default: Log.e("Metrix", line, entry.throwable); break;
        }
    }

    private void log(LogLevel level, String tag, String message, Throwable throwable, Pair<String, ?>[] data) {
        LogEntry entry = newLogEntry().withTags(tag).message(message).withError(throwable).withData(data);
        entry.level = level;
        log(entry);
    }

    @SafeVarargs
    public final void debug(String tag, String message, Pair<String, ?>... data) {
        log(LogLevel.DEBUG, tag, message, null, data);
    }

    @SafeVarargs
    public final void info(String tag, String message, Pair<String, ?>... data) {
        log(LogLevel.INFO, tag, message, null, data);
    }

    @SafeVarargs
    public final void warn(String tag, String message, Pair<String, ?>... data) {
        log(LogLevel.WARN, tag, message, null, data);
    }

    @SafeVarargs
    public final void error(String tag, String message, Pair<String, ?>... data) {
        log(LogLevel.ERROR, tag, message, null, data);
    }

    @SafeVarargs
    public final void error(String tag, String message, Throwable throwable, Pair<String, ?>... data) {
        log(LogLevel.ERROR, tag, message, throwable, data);
    }

    /**
     * An error with no tag.
     */
    public void error(String message, Throwable throwable) {
        // No tags are set, so the line has no bracketed prefix.
        LogEntry entry = newLogEntry().message(message).withError(throwable);
        entry.level = LogLevel.ERROR;
        log(entry);
    }

    /**
     * One log entry, filled by its builder methods and written by logger.log(entry). An entry
     * with an error and no level set is an error.
     */
    public static final class LogEntry {
        public final Logger logger;
        /**
         * The level stays INFO unless it is set directly or raised by withError.
         */
        public LogLevel level = LogLevel.INFO;
        public String[] tags = new String[0];
        public String message;
        public Throwable throwable;
        /**
         * The map keeps insertion order, so data prints in the order it was given, and a repeated
         * key keeps its last value.
         */
        public final Map<String, Object> data = new LinkedHashMap<>();

        public LogEntry(Logger logger) {
            this.logger = logger;
        }

        public LogEntry message(String message) {
            this.message = message;
            return this;
        }

        public LogEntry withTags(String... tags) {
            this.tags = tags;
            return this;
        }

        public LogEntry withError(Throwable throwable) {
            this.throwable = throwable;
            // A non-null error raises any level ordered before ERROR in LogLevel; ERROR and any
            // level after it are kept, and a null throwable changes nothing.
            if (throwable != null && level.ordinal() < LogLevel.ERROR.ordinal()) {
                level = LogLevel.ERROR;
            }
            return this;
        }

        @SafeVarargs
        public final LogEntry withData(Pair<String, ?>... pairs) {
            for (Pair<String, ?> pair : pairs) {
                data.put(pair.getFirst(), pair.getSecond());
            }
            return this;
        }
    }
}
