/*
 * Replacement of the management API client library's NaElement (the real library cannot be had):
 * an XML element tree of name, text and children, with only the members the project calls.
 */
package netapp.manage;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NaElement {

    private final String name;

    private String content;

    private final Vector children = new Vector();

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public NaElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void childAdd(NaElement child) {
        children.add(child);
    }

    /** Adds a child holding text; a null value gives an empty child. */
    public void childAddString(String childName, String value) {
        NaElement child = new NaElement(childName);
        child.content = value;
        childAdd(child);
    }

    public NaElement childGet(String childName) {
        for (int i = 0; i < children.size(); i++) {
            NaElement child = (NaElement) children.get(i);
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    public String childGetString(String childName) {
        NaElement child = childGet(childName);
        return child == null ? null : child.content;
    }

    public int childGetInt(String childName, int defaultValue) {
        String value = childGetString(childName);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Vector childrenGet() {
        return new Vector(children);
    }

    public String getAttr(String attrName) {
        return attributes.get(attrName);
    }

    public void addAttr(String attrName, String value) {
        attributes.put(attrName, value);
    }

    /** True unless a reply's status attribute says the call failed. */
    public boolean resultsStatus() {
        return !"failed".equals(getAttr("status"));
    }

    public String resultsReason() {
        return getAttr("reason");
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append('<').append(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            sb.append(' ').append(attribute.getKey()).append("=\"")
                    .append(escape(attribute.getValue())).append('"');
        }
        sb.append('>');
        if (content != null) {
            sb.append(escape(content));
        }
        for (int i = 0; i < children.size(); i++) {
            sb.append(children.get(i));
        }
        return sb.append("</").append(name).append('>').toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** Parses an XML document into an element tree. */
    public static NaElement parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml))
                .getDocumentElement();
        return fromDom(root);
    }

    private static NaElement fromDom(Element element) {
        NaElement result = new NaElement(element.getTagName());
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            Node attribute = element.getAttributes().item(i);
            result.addAttr(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuffer text = new StringBuffer();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                result.childAdd(fromDom((Element) node));
            } else if (node.getNodeType() == Node.TEXT_NODE
                    || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(node.getNodeValue());
            }
        }
        if (result.children.isEmpty()) {
            result.content = text.toString();
        }
        return result;
    }
}
