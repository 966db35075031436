// Stand-in for the native meeting engine type IMProtos: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class IMProtos {
    public static com.belrozo.videobox.util.FileIntegrationShareInfo FileIntegrationShareInfo;
    public static com.belrozo.videobox.util.MessageInput MessageInput;
    public static com.belrozo.videobox.view.mm.LocalSearchContactFilter LocalSearchContactFilter;
    public static class FileFilterSearchResults {
    }
    public static class FileSearchFilter {
    }
    public static class RobotCommand {
    }
    public static class LocalSearchContactFilter {
        public static class Builder {
        }
    }
    public static class MessageInput {
        public static class Builder {
        }
    }
    public static class FileIntegrationShareInfo {
    }
    public static class PrevewGroupInfo {
    }
    public static class LocalStorageTimeInterval {
    }
    public static class zGroupProperty {
    }
    public static class MucNameList {
    }
    public static class ThreadDataResult {
    }
    public static class SignatureData {
    }
    public static class AddBuudyToGroupResult {
    }
    public static class BuddyPreviewInfo {
    }
    public static class ChatClassificationInfo {
    }
    public static class FileFilterSearchResult {
    }
}
