package netapp.sumo.client.perf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML file with a SAX parser, this object being the handler: subclasses override the
 * DefaultHandler callbacks.
 */
class XmlIn extends DefaultHandler {
	private final File _file;

	public XmlIn(File file) throws IOException {
		if (!file.canRead())
			throw new FileNotFoundException(file.getPath());
		_file = file;
	}

	public void parse() throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(_file, this);
	}
}
