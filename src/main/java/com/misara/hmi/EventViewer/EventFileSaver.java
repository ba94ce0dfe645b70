/*
 * Exports event rows to a CSV file the user picks. Each row becomes a line of timestamp, category
 * and description under a header. The file gets a .csv ending and, if the name is taken, a
 * numbered name. Errors in choosing or writing the file are rethrown as a MisaraException carrying
 * the cause's toString.
 */
package com.misara.hmi.EventViewer;

import biz.misara.io.file.GeneralFileIO;
import biz.misara.lang.MisaraException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EventFileSaver {
    private static int copyCount = 0;
	public static void EventFileSaver(List listoflists) throws MisaraException {
		StringBuffer buffer = new StringBuffer(1000);
        buffer.append("TimeStamp,\tCategory,\tEvent Description\n");
        // Positions of timestamp, category and description within each row, so every row list
        // needs at least three items.
        int T=0,C=1,E=2;
        for(int i=0;i<listoflists.size();i++) {
            final Object rowList = listoflists.get(i);
            // Null entries, and entries that are not lists, are skipped and produce no line.
            if (rowList != null && (rowList instanceof List)) {
                final List thisRow = (List)rowList;
                
                buffer.append(thisRow.get(T).toString() + ",\t" +
                		thisRow.get(C).toString() + ",\t" +
                		thisRow.get(E).toString());
                buffer.append("\n");
            }
        }
        try {
            ArrayList exts = new ArrayList();
            exts.add("csv");
            File file = GeneralFileIO.chooseFile(null, exts, "Comma Separated File", "Logs");
            String origPath;
            if (file == null) {
                // A cancelled chooser returns without writing anything.
                return;
            }
            if (!file.getName().endsWith(".csv")) {
                origPath = file.getCanonicalPath();
                file = new File(origPath + ".csv");
            }
            else {
                // The extension is cut off so that numbers go before it: if log.csv exists,
                // log_1.csv is tried, then log_2.csv.
                origPath = file.getCanonicalPath().replaceFirst("\\.csv$","");
            }
            // pick the first numbered name that does not exist yet
            while (file.exists()) {
            	copyCount++;
                file = new File(origPath + "_" + copyCount + ".csv");
            }
            // Reset so that the next save counts from 1 again.
            copyCount = 0;
            GeneralFileIO.writeStreamToFile(file, new ByteArrayInputStream(buffer.toString().getBytes()));
        }
        catch (Exception err) {
            throw new MisaraException(err.toString());
        }
	}
}
