/*
 * Reads the phone type and gathers the cell ids of neighbouring cells into a JSON array, one
 * object per cell with a "cellId" key.
 */
package com.ds.wifi_auto_on.Background;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenSignalDemo {


    public void getOpenSignal(Context ctx) {
        TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = tel.getPhoneType();
        // Phone types other than GSM and CDMA leave this null.
        String radioType = null;
        if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
            radioType = "gsm";
        }
        if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            radioType = "cdma";
        }

        // Collect the ids of the neighbouring cells; the system may give no list at all
        JSONArray cellList = new JSONArray();
        List<NeighboringCellInfo> neighCells = tel.getNeighboringCellInfo();
        for (int i = 0; neighCells != null && i < neighCells.size(); i++) {
            try {
                JSONObject cellObj = new JSONObject();
                cellObj.put("cellId", neighCells.get(i).getCid());
                cellList.put(cellObj);
            } catch (Exception e) {}
        }

        if (cellList.length() > 0) {

        }
    }

}
