// Stand-in for the host SDK's report data.
package com.kwai.common.internal.report;

public interface IReportData {
}
