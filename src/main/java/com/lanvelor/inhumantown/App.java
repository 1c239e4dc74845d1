/*
 * Serves as the application class, inheriting its start-up work from FNApplication, and adds a
 * helper that parses a raw resource into a DOM document. LoadXmlRes opens the resource stream,
 * builds a parser from the default DocumentBuilderFactory, parses the whole stream and then closes
 * it; parser and I/O exceptions propagate to the caller.
 */
package com.lanvelor.inhumantown;

import android.os.Handler;

import com.lanvelor.fnsdk.tool.privacy_policy.FNApplication;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class App extends FNApplication {
    private static final String TAG = App.class.getName();

    private Handler handler;

    public Document LoadXmlRes(int resid) throws ParserConfigurationException, XmlPullParserException, IOException, SAXException {
        InputStream inputStream = getResources().openRawResource(resid);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(inputStream);
        inputStream.close();
        return document;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
