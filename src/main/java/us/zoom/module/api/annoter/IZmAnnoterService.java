/*
 * Contract for a service that receives the result of a permission request.
 */
package us.zoom.module.api.annoter;

import us.zoom.proguard.IZmService;

public interface IZmAnnoterService extends IZmService {

    void handleRequestPermission(int requestCode, String sdkPermission,
            int permissionResult);
}
