// Stand-in for the native meeting engine type FileIntegrationShareInfo: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.mm;

public class FileIntegrationShareInfo {
}
