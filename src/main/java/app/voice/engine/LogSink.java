/*
 * Empty interface with no methods; EngineLogHolder is the implementation shown here.
 */
package app.voice.engine;

public interface LogSink {
}
