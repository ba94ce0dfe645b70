package host;

import com.misara.hmi.EventViewer.EventViewerNQS;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's database web service, which can't be had: an HTTP server on this
 * machine that runs the named queries (NQS) kept in MariaDB. A request posts "query" (the name)
 * and the NQS variables, form-encoded; each %<VAR> marker in the query's text is replaced by the
 * value of VAR, and the rows are answered a line each, their fields form-encoded and joined by
 * '&'. An unknown query answers 404, an SQL error 500, each with its message.
 * Settings (system properties): nqs.port (8080), nqs.jdbcUrl, nqs.user, nqs.password.
 */
public class DatabaseService {
	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("nqs.port", 8080));
	}

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(System.getProperty("nqs.jdbcUrl", "jdbc:mariadb://localhost:3306/Misara"),
				System.getProperty("nqs.user", "eventviewer"), System.getProperty("nqs.password", "eventviewer"));
	}

	/**
	 * Installs each of the viewer's default queries that is missing, then serves
	 * EventViewerNQS.PublicServicePath on the port (0 picks a free one).
	 */
	public static HttpServer start(int port) throws Exception {
		final Connection db = connect();
		final String[][] defaults = {
				{ EventViewerNQS.QUERYID_EVENTS, EventViewerNQS.defaultEventsQuery_Insert() },
				{ EventViewerNQS.QUERYID_CATEGORIES, EventViewerNQS.defaultCategoryQuery_Insert() },
				{ EventViewerNQS.QUERYID_STATUS, EventViewerNQS.defaultStatusQuery_Insert() } };
		for (String[] query : defaults) {
			if (queryText(db, query[0]) == null) {
				db.createStatement().execute(query[1]);
			}
		}
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(EventViewerNQS.PublicServicePath, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(db, exchange);
			}
		});
		server.start();
		return server;
	}

	private static String queryText(Connection db, String name) throws SQLException {
		try (PreparedStatement select = db.prepareStatement("SELECT " + EventViewerNQS.NQS_col_query + " FROM " +
				EventViewerNQS.NQS_DBTable + " WHERE " + EventViewerNQS.NQS_col_name + " = ?")) {
			select.setString(1, name);
			final ResultSet result = select.executeQuery();
			return result.next() ? result.getString(1) : null;
		}
	}

	private static void answer(Connection db, HttpExchange exchange) throws IOException {
		final Map<String, String> variables = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			final String[] nameValue = pair.split("=", 2);
			variables.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		StringBuilder reply = new StringBuilder();
		int status = 200;
		try (Statement statement = db.createStatement()) {
			String sql = queryText(db, variables.get("query"));
			if (sql == null) {
				status = 404;
				reply.append("unknown query " + variables.get("query"));
			}
			else {
				for (Map.Entry<String, String> variable : variables.entrySet()) {
					sql = sql.replace("%<" + variable.getKey() + ">", variable.getValue());
				}
				final ResultSet result = statement.executeQuery(sql);
				final int columns = result.getMetaData().getColumnCount();
				while (result.next()) {
					for (int c = 1; c <= columns; c++) {
						reply.append(c > 1 ? "&" : "").append(URLEncoder.encode(String.valueOf(result.getString(c)), StandardCharsets.UTF_8));
					}
					reply.append('\n');
				}
			}
		}
		catch (SQLException ex) {
			status = 500;
			reply = new StringBuilder(String.valueOf(ex.getMessage()));
		}
		final byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
