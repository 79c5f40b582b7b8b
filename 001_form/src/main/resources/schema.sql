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

CREATE TABLE IF NOT EXISTS form_authorize (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  AUTHORIZE_DESC_ varchar(500),
  AUTHORIZE_MODEL_ varchar(64),
  MULTI_PLE varchar(10),
  CREATE_BY_ varchar(64),
  CREATOR_ varchar(64),
  CREATE_TIME_ datetime,
  TENANT_ID_ varchar(64)
);

CREATE TABLE IF NOT EXISTS form_authorize_user (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  AUTHORIZE_ID_ varchar(64),
  OWNER_ID_ varchar(64),
  OWNER_NAME_ varchar(255),
  RIGHT_TYPE_ varchar(64),
  OBJ_TYPE_ varchar(64),
  AUTH_ORG_ varchar(64),
  AUTH_ORG_NAME_ varchar(255),
  TENANT_ID_ varchar(64)
);

CREATE TABLE IF NOT EXISTS form_authorize_act (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  AUTHORIZE_ID_ varchar(64),
  MODEL_KEY_ varchar(255),
  MODEL_NAME_ varchar(255),
  RIGHT_CONTENT_ varchar(500),
  TENANT_ID_ varchar(64)
);


-- form templates, history


-- form template export/import, mobile forms


-- custom queries, custom dialogs
CREATE TABLE IF NOT EXISTS form_custom_query (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(128),
  ALIAS_ varchar(128),
  TYPE_ID_ varchar(64),
  TYPE_NAME_ varchar(128),
  DSALIAS_ varchar(64),
  DS_TYPE_ varchar(20),
  IS_TABLE_ smallint DEFAULT 1,
  OBJ_NAME_ varchar(128),
  SQL_BUILD_TYPE_ int DEFAULT 0,
  DIY_SQL_ clob,
  NEED_PAGE_ int DEFAULT 1,
  PAGE_SIZE_ int DEFAULT 10,
  CONDITIONFIELD_ clob,
  RESULTFIELD_ clob,
  SORTFIELD_ clob,
  API_ALIAS_ varchar(128),
  URL_ varchar(512),
  HEADER_ clob,
  DATA_PARAM_ clob,
  REQUEST_TYPE_ varchar(20),
  LIST_KEY_ varchar(128)
);

CREATE TABLE IF NOT EXISTS form_custom_dialog (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(128),
  ALIAS_ varchar(128),
  TYPE_ID_ varchar(64),
  TYPE_NAME_ varchar(128),
  DSALIAS_ varchar(64),
  IS_TABLE_ smallint DEFAULT 1,
  OBJ_NAME_ varchar(128),
  STYLE_ smallint DEFAULT 0,
  DISPLAYFIELD_ clob,
  CONDITIONFIELD_ clob,
  RESULTFIELD_ clob,
  SORTFIELD_ clob,
  SELECT_NUM_ int,
  WIDTH_ int,
  HEIGHT_ int,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ timestamp,
  UPDATE_TIME_ timestamp
);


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


-- data templates, drafts, reminder settings

