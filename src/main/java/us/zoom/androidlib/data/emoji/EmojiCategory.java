package us.zoom.androidlib.data.emoji;

public class EmojiCategory {
}
