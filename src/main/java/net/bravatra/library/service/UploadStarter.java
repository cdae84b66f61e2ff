/*
 * Runnable that calls startUpload, letting onStartCommand begin the upload on a new thread.
 */
package net.bravatra.library.service;

class UploadStarter implements Runnable {
    final UpLoadingVideo service;

    UploadStarter(UpLoadingVideo service){
        this.service=service;
    }

    @Override
    public void run() {
        service.startUpload();
    }
}
