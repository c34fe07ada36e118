-- Tables and sequences that OracleLanguageDAOImpl reads and writes. Plain DDL that Oracle takes,
-- and so does H2 with MODE=Oracle.

-- Keys.
create table lang_master (
	langid number(19) not null primary key,
	langkey varchar2(1000) not null,
	status number(10),
	module varchar2(100)
);

-- A key's text in a locale; locale is the id of a supported language.
create table lang_text (
	langid number(19) not null primary key,
	langkeyid number(19) not null,
	locale number(10) not null,
	text varchar2(4000),
	status number(10)
);

-- A customer's own text in place of a locale text.
create table lang_customtext (
	langid number(19) not null primary key,
	langtextid number(19) not null,
	customid number(19) not null,
	text varchar2(4000),
	status number(10)
);

-- Files that use keys.
create table lang_files (
	fileid number(19) not null primary key,
	filepath varchar2(1000) not null
);

create table lang_files_keys (
	fileid number(19) not null,
	langkeyid number(19) not null,
	primary key (fileid, langkeyid)
);

create sequence LANGUAGE_ID_SEQ;
create sequence LANGUAGEFILE_ID_SEQ;
