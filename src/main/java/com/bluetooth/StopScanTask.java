/*
 * Stops the service's LE scan by passing mLeScanCallback to stopLeScan, which needs the same
 * callback the scan was started with.
 */
package com.bluetooth;

class StopScanTask implements Runnable {
   final ScanBleService service;

   StopScanTask(ScanBleService service) {
      this.service = service;
   }

   @Override
   public void run() {
      service.bluetoothAdapter.stopLeScan(service.mLeScanCallback);
   }
}
