-- The Event Viewer's schema: the NQS query table, the log tables that ViewTest offers, and the
-- user that the database web service connects as. Load it as root: mariadb < eventviewer.sql
CREATE DATABASE IF NOT EXISTS Misara;
CREATE TABLE IF NOT EXISTS Misara.nqs_queries (name VARCHAR(64) PRIMARY KEY, sql_query TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS Misara.PlantLogs (SQLTime DATETIME NOT NULL, Category VARCHAR(64) NOT NULL,
	OPCSource VARCHAR(255) NOT NULL, Message TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS Misara.DispatchHistory LIKE Misara.PlantLogs;
CREATE TABLE IF NOT EXISTS Misara.EventHistory LIKE Misara.PlantLogs;
CREATE USER IF NOT EXISTS 'eventviewer'@'localhost' IDENTIFIED BY 'eventviewer';
GRANT ALL ON Misara.* TO 'eventviewer'@'localhost';
