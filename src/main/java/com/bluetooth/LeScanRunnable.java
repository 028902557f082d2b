/*
 * Each run enables the adapter if it is off, starts an LE scan, schedules the stop task after 8 s
 * and reposts itself after 10 s, so scanning repeats until removed.
 */
package com.bluetooth;

class LeScanRunnable implements Runnable
{
    final ScanBleService service;

    LeScanRunnable(ScanBleService service) {
        this.service = service;
    }

    public void run() {
        if (!service.bluetoothAdapter.isEnabled()) {
            service.bluetoothAdapter.enable();
        }
        service.bluetoothAdapter.startLeScan(service.mLeScanCallback);
        service.handler.postDelayed(service.mBLEStopScanRunnable, 8000L);
        service.handler.postDelayed(this, 10000L);
    }
}
