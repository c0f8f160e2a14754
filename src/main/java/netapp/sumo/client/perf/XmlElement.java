/*
 * Writes single XML tags to a shared RandomAccessFile, each preceded by a newline and _indent
 * spaces; startElement remembers its name so the matching endElement can close it.
 */
package netapp.sumo.client.perf;

import java.io.IOException;
import java.io.RandomAccessFile;

public class XmlElement {
    private RandomAccessFile _file;
    private String _name;
    private int _indent;

    public XmlElement(RandomAccessFile raFile, int indent) {
        _file = raFile;        
        _indent = indent;
    }
    
    public void writeElement(String name, String value) throws IOException {
        String start = "<"+name+">";
        String end = "</"+name+">";
        String elem = start + value + end;
		addNewLine();
		_file.writeBytes(elem);
    }
    
    public void startElement(String name) throws IOException {
        // endElement closes whatever name was stored here, so on one instance it must follow
        // startElement.
        _name = name;
        String start = "<"+_name+">";
		addNewLine();
		_file.writeBytes(start);
    }
    
    public void endElement() throws IOException {
        String end = "</"+_name+">";
		addNewLine();
		_file.writeBytes(end);
    }
    
    /**
     * With _indent 2 this writes "\n  "; writeBytes keeps only the low byte of each char.
     */
    private void addNewLine() throws IOException {
        // newline and spaces for indenting
        String spaces = "\n";
        for (int i=0; i<_indent; i++) {
            spaces = spaces + " ";
        }
        _file.writeBytes(spaces);
    }
}
