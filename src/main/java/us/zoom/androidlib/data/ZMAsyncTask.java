package us.zoom.androidlib.data;

public class ZMAsyncTask<T0> {
    public java.lang.String doInBackground(Void... a0) {
        return "";
    }
    public void onCancelled() {
    }
    public void onPreExecute() {
    }
    public void onPostExecute(java.lang.String a0) {
    }
    public void execute() {
    }
    public void onPostExecute(Boolean a0) {
    }
}
