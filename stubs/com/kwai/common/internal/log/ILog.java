// Stand-in for the host SDK's log plug-in interface.
package com.kwai.common.internal.log;

public interface ILog {
    enum LogLevel { VERSION, INFO, DEBUG, WARN, ERROR, ASSERT }
}
