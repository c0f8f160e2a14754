package netapp.sumo.client.perf;

import ilog.views.chart.data.IlvDefaultDataSet;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSet;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Static helpers that fetch performance data for one appliance and write data sets out through
 * ExportImportData.
 */
public class Utility2 {
	/** Fetches cpu0 busy data for the appliance from the current DFM */
	public static DataSet getData(
		String applianceName,
		long startTime,
		long endTime) {

		// create a counter group
		CounterGroup counterGroup = new CounterGroup("cpu basic");

		// Stays null if the fetch throws, so callers must handle a null result.
		DataSet currentDataSet=null;
		try {
			currentDataSet  =
				new DataSource(
					new Appliance(applianceName),
					new PerfObject("CPU"),
					new Counter("cpu_busy"),
					new Instance("cpu0"),
					"")
					.getData(Sumo.getCurrentDFM(), counterGroup, startTime, endTime);
		}catch (Exception e) {
			// The exception is logged and not rethrown, so failure shows only as a null return.
			SumoLog.logException(e);
		}		
		return currentDataSet;
	}

	/**
	 * Builds a small graph/chart XML header and writes it with the data sets. It then reopens the
	 * same file, reads one tile with the fixed arguments 4 and 7, and logs every x/y point.
	 * Nothing is returned and no exception escapes.
	 */
	public static void exportDataToFile(String filename, Vector dataSets) {
		try {
			DocumentBuilderFactory dbf =
				DocumentBuilderFactory.newInstance();
			//  create an instance of a document builder
			DocumentBuilder documentBuilder;
			documentBuilder = dbf.newDocumentBuilder();
			Document document = documentBuilder.newDocument();	
			Element graphElem = document.createElement("graph");
			document.appendChild(graphElem);
			Element nameElem = document.createElement("name");
			Text nameTextNode = document.createTextNode("graph 1");
			nameElem.appendChild(nameTextNode);
			
			graphElem.appendChild(nameElem);			
			Element chartElem = document.createElement("chart");
			graphElem.appendChild(chartElem);				
			nameElem = document.createElement("name");
			nameTextNode = document.createTextNode("chart 1");
			nameElem.appendChild(nameTextNode);
			chartElem.appendChild(nameElem);	

			Transformer transformer = TransformerFactory.newInstance().newTransformer();

			DOMSource domSource = new DOMSource(document);

			// input from source( domSource ) and move to output stream ( output )
			ByteArrayOutputStream output = new ByteArrayOutputStream();
				
			transformer.transform(domSource, new StreamResult(output));
			// Decoded with the platform default charset.
			String xml =  new String(output.toByteArray());  
			SumoLog.logDebug("xml output:"+xml);

			ExportImportData exportImportData = new ExportImportData();
			// A failed write is only logged; the read-back below still runs.
			if (!exportImportData.write(filename, dataSets, xml)) {
				SumoLog.logError("error in saving data");
			}
			
			SumoLog.logDebug("reading tile data");
			if (!exportImportData.readOpen(filename)) {
				SumoLog.logError("error in readStart");
			}	
			long totalRecords = exportImportData.getDataRows();
			String temp = Long.toString(totalRecords);
			SumoLog.logDebug("rows:"+temp);
			// A row count of -1 means nothing to read, so the tile read and readClose are both
			// skipped.
			if (totalRecords != -1L) {
				if (!exportImportData.readDataTile(4L, 7L)) {
					SumoLog.logError("error in readTile");
				}
				Vector dataSet2s = exportImportData.getDataTile();
				
				if(dataSet2s!=null) {
					SumoLog.logDebug("extracted data");
					for (int i = 0; i < dataSet2s.size(); i++) {
						// Assumes every tile element is an IlvDefaultDataSet. Any other type
						// throws ClassCastException, which the generic catch below logs.
						IlvDefaultDataSet dataSet2 = (IlvDefaultDataSet)dataSet2s.elementAt(i);
						SumoLog.logDebug("ds size:"+Integer.toString(dataSet2.getDataCount()));
						for (int j = 0; j < dataSet2.getDataCount(); j++) {
							SumoLog.logDebug("x:"+Double.toString(dataSet2.getXData(j)));
							SumoLog.logDebug("y:"+Double.toString(dataSet2.getYData(j)));
						}
					}
				}else {
					SumoLog.logError("extract failed");
				}
				if (!exportImportData.readClose()) {
					SumoLog.logError("error in readClose");
				}
			}
		} catch (ParserConfigurationException pce) {
			SumoLog.logException(pce);
		} catch (TransformerConfigurationException tce) {
			SumoLog.logException(tce);
		} catch (TransformerException te) {
			SumoLog.logException(te);
		} catch (Exception ex) {
			SumoLog.logException(ex);
		}

	}
	
}
