/*
 * Holds the package name of one app entry that CrossAppBehaviour reads from the configuration.
 */
package org.zenmeto.bb_modules.infoview.jumping;

class CrossAppItemProfile {

    private String packageName;

   public  CrossAppItemProfile(){

    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
