package com.melnelor.common.util;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * XML工具: beans to dom4j elements and back, and the .bml archives (zip files) of exported forms.
 */
public class XmlUtil {

	public static Document createDocument() {
		return DocumentHelper.createDocument();
	}

	public static Document parseText(String text) {
		try {
			return DocumentHelper.parseText(text);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	public static Document readDocument(InputStream inputStream) {
		try {
			return new SAXReader().read(inputStream);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds a child element called name under parent, holding one element for each non-null
	 * property of the bean, and returns it.
	 */
	public static Element object2Element(Element parent, Object bean, String name) {
		Element element = parent.addElement(name);
		BeanWrapper source = new BeanWrapperImpl(bean);
		for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
			Object value = pd.getReadMethod() == null || "class".equals(pd.getName()) ? null : source.getPropertyValue(pd.getName());
			if (value instanceof Date) {
				element.addElement(pd.getName()).setText(DateUtil.formatDateTime((Date) value));
			} else if (value instanceof byte[]) {
				element.addElement(pd.getName()).setText(ParseUtil.blobByte2String((byte[]) value, "UTF-8"));
			} else if (value != null) {
				element.addElement(pd.getName()).setText(value.toString());
			}
		}
		return element;
	}

	/**
	 * Fills target from the child elements of element, passing over those that match no property.
	 */
	public static Object element2Object(Element element, Object target) {
		BeanWrapper wrapper = new BeanWrapperImpl(target);
		for (Element child : element.elements()) {
			String name = child.getName();
			if (!wrapper.isWritableProperty(name)) {
				continue;
			}
			Class<?> type = wrapper.getPropertyType(name);
			String text = child.getText();
			if (type == Date.class) {
				try {
					wrapper.setPropertyValue(name, new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT).parse(text));
				} catch (ParseException e) {
					throw new RuntimeException(e);
				}
			} else if (type == byte[].class) {
				wrapper.setPropertyValue(name, ParseUtil.string2BlobByte(text, "UTF-8"));
			} else {
				wrapper.setPropertyValue(name, text);
			}
		}
		return target;
	}

	/**
	 * Copies the non-null properties of newObj onto oldObj and returns oldObj.
	 */
	public static Object combineObj(Object newObj, Object oldObj) {
		if (newObj == null) {
			return oldObj;
		}
		BeanWrapper source = new BeanWrapperImpl(newObj);
		BeanWrapper target = new BeanWrapperImpl(oldObj);
		for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
			String name = pd.getName();
			Object value = pd.getReadMethod() == null ? null : source.getPropertyValue(name);
			if (value != null && target.isWritableProperty(name)) {
				target.setPropertyValue(name, value);
			}
		}
		return oldObj;
	}

	/**
	 * Writes the document as UTF-8 under fileName into a new temporary folder.
	 */
	public static File xml2File(Document document, String fileName) {
		File file = new File(createTempDir(), fileName);
		OutputFormat format = new OutputFormat();
		format.setEncoding("UTF-8");
		try (OutputStream out = new FileOutputStream(file)) {
			new XMLWriter(out, format).write(document);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file;
	}

	/**
	 * Zips file into an archive called name, ".bml" added when name lacks it, beside the file.
	 */
	public static File getBmlFile(File file, String name) {
		File bmlFile = new File(file.getParentFile(), name.endsWith(".bml") ? name : name + ".bml");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bmlFile))) {
			zip.putNextEntry(new ZipEntry(file.getName()));
			Files.copy(file.toPath(), zip);
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		IoUtil.deleteQuietly(file);
		return bmlFile;
	}

	/**
	 * Saves an uploaded archive to a temporary file under the last part of its name.
	 */
	public static File getBmlFile(InputStream inputStream, String name) {
		File file = new File(createTempDir(), new File(name).getName());
		try {
			Files.copy(inputStream, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file;
	}

	/**
	 * Unpacks an archive into a new temporary folder and returns the folder; an entry whose path
	 * leads out of the folder is refused.
	 */
	public static File getUnZipFile(File file) {
		File dir = createTempDir();
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file.toPath()))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File target = new File(dir, entry.getName());
				if (!target.toPath().normalize().startsWith(dir.toPath())) {
					throw new IOException("Archive entry outside its folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					Files.copy(zip, target.toPath());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return dir;
	}

	private static File createTempDir() {
		try {
			return Files.createTempDirectory("form").toFile();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
