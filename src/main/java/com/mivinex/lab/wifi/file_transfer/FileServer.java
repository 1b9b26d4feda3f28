/*
 * Routes every request by method and path. Any POST is an upload, / returns the index page, /view
 * and /download take a path query relative to root, and anything else is looked up in the web
 * folder. Both the query path and the web path pass through inside, which resolves them
 * canonically and turns anything outside its base into a 404. An exception in any handler becomes
 * a 500 carrying the exception text.
 */
package com.mivinex.lab.wifi.file_transfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * HTTP server of the file transfer on port 1234, listening from its constructor. It serves the
 * web folder's pages, lists and downloads files under root, and saves browser uploads into
 * FilePaths.UPLOAD_DIR.
 */
public class FileServer extends NanoHTTPD {
	private final File root;

	public FileServer(File root) throws IOException {
		super(1234);
		this.root = root;
		// Listening begins here, so a built FileServer is already serving; a port in use makes the
		// constructor throw.
		start();
	}

	@Override
	public Response serve(IHTTPSession session) {
		String uri = session.getUri();
		try {
			// POST is checked before the path, so a form may post to any URI.
			if (Method.POST.equals(session.getMethod())) {
				return upload(session);
			}
			if (uri.equals("/")) {
				return page(FileUtils.readFile(new File(FilePaths.INDEX_HTML)));
			}
			if (uri.equals("/view") || uri.equals("/download")) {
				// With no path query this is "/", which under root is root itself, so a bare /view
				// lists root.
				String path = parameter(session, "path");
				File file = inside(root, path);
				if (file == null || !file.exists()) {
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
				}
				return uri.equals("/view") ? listing(path, file) : send(file);
			}
			// css, js, images and pages of the web folder
			File file = inside(new File(FilePaths.WEB_DIR), uri);
			// isFile also turns folders of the web folder into 404s.
			if (file == null || !file.isFile()) {
				return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
			}
			return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri),
					new FileInputStream(file), file.length());
		} catch (Exception e) {
			e.printStackTrace();
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
		}
	}

	private static String parameter(IHTTPSession session, String name) {
		List<String> values = session.getParameters().get(name);
		return values == null ? "/" : values.get(0);
	}

	/**
	 * The file at path under dir, or null when the path leads out of dir.
	 */
	private static File inside(File dir, String path) throws IOException {
		// Canonical paths fold "..", "." and links before the prefix test; with root /sdcard,
		// "/../etc" becomes /etc and gives null. The added separator keeps /sdcard2 from passing
		// as inside /sdcard.
		File file = new File(dir, path);
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator) ? file : null;
	}

	private static Response page(String html) {
		if (html == null) {
			return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
		}
		return newFixedLengthResponse(Response.Status.OK, MIME_HTML + "; charset=utf-8", html);
	}

	/**
	 * VIEW_HTML with its <!--FILES--> mark replaced by a link for each entry of dir: folders open
	 * their own listing, files download.
	 */
	private Response listing(String path, File dir) throws IOException {
		String template = FileUtils.readFile(new File(FilePaths.VIEW_HTML));
		// A missing template gives a 404 through page; a plain file asked for by /view gets the
		// template with the mark left in place.
		if (template == null || !dir.isDirectory()) {
			return page(template);
		}
		StringBuilder items = new StringBuilder();
		// listFiles gives null for an unreadable folder, which then lists nothing.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Path "/DCIM" and name "a.jpg" give "/DCIM/a.jpg", encoded whole so the link
				// carries it as one query value.
				String child = URLEncoder.encode((path.endsWith("/") ? path : path + "/") + file.getName(),
						"UTF-8");
				// & is replaced first so the & of &lt; is not escaped again.
				String name = file.getName().replace("&", "&amp;").replace("<", "&lt;");
				if (file.isDirectory()) {
					items.append("<li><a href=\"/view?path=").append(child).append("\">").append(name)
							.append("/</a></li>\n");
				} else {
					items.append("<li><a href=\"/download?path=").append(child).append("\">")
							.append(name).append("</a></li>\n");
				}
			}
		}
		return page(template.replace("<!--FILES-->", items.toString()));
	}

	private static Response send(File file) throws IOException {
		// The octet-stream type and the attachment header make browsers save the file rather than
		// show it.
		Response response = newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
				new FileInputStream(file), file.length());
		response.addHeader("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
		return response;
	}

	/**
	 * Saves every file of a multipart form. The parser keeps a field's first file under its name
	 * and the next ones under the name followed by 2, 3 and so on.
	 */
	private Response upload(IHTTPSession session) throws IOException, ResponseException {
		Map<String, String> files = new HashMap<String, String>();
		// parseBody puts the temporary file path of each file field into files, and getParameters
		// then holds the sent file names per field. For example, a field "f" with two files gives
		// the keys "f" and "f2" and the names [a, b].
		session.parseBody(files);
		StringBuilder saved = new StringBuilder();
		for (Map.Entry<String, List<String>> field : session.getParameters().entrySet()) {
			List<String> names = field.getValue();
			for (int i = 0; i < names.size(); i++) {
				String tmp = files.get(i == 0 ? field.getKey() : field.getKey() + (i + 1));
				// Plain form fields have no temporary file and are skipped.
				if (tmp == null) {
					continue;
				}
				RandomAccessFile in = new RandomAccessFile(tmp, "r");
				byte[] data = new byte[(int) in.length()];
				in.readFully(data);
				in.close();
				String path = FileUtils.saveFile(FilePaths.UPLOAD_DIR, names.get(i), data, 0, data.length);
				// A refused name ends the request, but files saved earlier in the same request
				// stay saved.
				if (path == null) {
					return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT,
							"Refused: " + names.get(i));
				}
				saved.append("<li>").append(new File(path).getName()).append("</li>\n");
			}
		}
		return page("<html><body><p>Uploaded:</p><ul>\n" + saved
				+ "</ul><p><a href=\"/\">Back</a></p></body></html>");
	}
}
