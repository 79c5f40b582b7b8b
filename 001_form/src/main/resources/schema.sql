-- Tables of the form service, as the entities map them.

CREATE TABLE IF NOT EXISTS dg_vote (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  INSTANCE_ID_ varchar(64),
  USER_ID_ varchar(64),
  VOTE_STATE_ varchar(20),
  TENANT_ID_ varchar(64)
);

-- URL forms


-- import logs, check jars, reminders, tags, simple designs


-- authorizations, custom components


-- form templates, history
CREATE TABLE IF NOT EXISTS form_definition_template (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(200),
  FORM_KEY_ varchar(64),
  DESC_ varchar(500),
  TYPE_ID_ varchar(64),
  TYPE_NAME_ varchar(200),
  FORM_TYPE_ varchar(20),
  VERSION_ int,
  IS_MAIN_ char(1),
  STATUS_ varchar(20),
  FORM_HTML_ longtext,
  REV_ int,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ datetime,
  UPDATE_BY_ varchar(64),
  UPDATE_TIME_ datetime
);

CREATE TABLE IF NOT EXISTS form_history_record (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  FORM_ID_ varchar(64),
  FORM_HTML_ longtext,
  REV_ int,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ datetime
);

CREATE TABLE IF NOT EXISTS form_history (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  FORM_ID_ varchar(64),
  FORM_KEY_ varchar(64),
  VERSION_ int,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ datetime
);


-- form template export/import, mobile forms


-- custom queries, custom dialogs


-- business objects
CREATE TABLE IF NOT EXISTS form_bo_def (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  ALIAS_ varchar(128),
  DESCRIPTION_ varchar(255)
);

CREATE TABLE IF NOT EXISTS form_bo_ent (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  DEF_ID_ varchar(64),
  PARENT_ID_ varchar(64),
  NAME_ varchar(128),
  DESC_ varchar(255),
  TYPE_ varchar(20),
  RELATION_ varchar(20),
  TABLE_NAME_ varchar(128),
  DS_NAME_ varchar(128),
  IS_EXTERNAL_ smallint DEFAULT 0,
  PK_ varchar(128),
  FK_ varchar(128),
  SN_ int
);

CREATE TABLE IF NOT EXISTS form_bo_attr (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  ENT_ID_ varchar(64),
  NAME_ varchar(128),
  DESC_ varchar(255),
  FIELD_NAME_ varchar(128),
  DATA_TYPE_ varchar(20),
  ATTR_LENGTH_ int DEFAULT 0,
  DECIMAL_LEN_ int DEFAULT 0,
  FORMAT_ varchar(64),
  DEFAULT_VALUE_ varchar(255),
  IS_REQUIRED_ int DEFAULT 0,
  STATUS_ varchar(20),
  CONTROL_TYPE_ varchar(64),
  SN_ int
);

CREATE TABLE IF NOT EXISTS form_bo_record (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  BO_ALIAS_ varchar(128),
  CONTENT_ clob,
  ACTION_ varchar(64),
  CREATE_BY_ varchar(64),
  CREATE_TIME_ timestamp
);


-- data templates, drafts, reminder settings

CREATE TABLE IF NOT EXISTS form_data_template (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(200),
  ALIAS_ varchar(100),
  FORM_KEY_ varchar(100),
  BO_DEF_ID_ varchar(64),
  BO_DEF_ALIAS_ varchar(100),
  DISPLAY_FIELD_ clob,
  CONDITION_FIELD_ clob,
  SORT_FIELD_ clob,
  MANAGE_FIELD_ clob,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ datetime,
  UPDATE_BY_ varchar(64),
  UPDATE_TIME_ datetime
);

CREATE TABLE IF NOT EXISTS form_data_template_draft (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  TEMPLATE_KEY_ varchar(100),
  FORM_KEY_ varchar(100),
  BO_DEF_ALIAS_ varchar(100),
  SUBJECT_ varchar(200),
  DATA_ clob,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ datetime,
  UPDATE_BY_ varchar(64),
  UPDATE_TIME_ datetime
);

CREATE TABLE IF NOT EXISTS form_data_template_extend (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  DATA_TEMPLATE_ID_ varchar(64),
  JSON_ clob
);
