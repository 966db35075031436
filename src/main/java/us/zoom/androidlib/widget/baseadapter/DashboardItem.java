package us.zoom.androidlib.widget.baseadapter;

public class DashboardItem {
}
