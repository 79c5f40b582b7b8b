-- Tables of the form service, as the entities map them.

CREATE TABLE IF NOT EXISTS dg_vote (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  INSTANCE_ID_ varchar(64),
  USER_ID_ varchar(64),
  VOTE_STATE_ varchar(20),
  TENANT_ID_ varchar(64)
);

-- URL forms
CREATE TABLE IF NOT EXISTS form_url_form (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  FORM_NAME_ varchar(200),
  FORM_KEY_ varchar(100),
  FORM_DESC_ varchar(500),
  FORM_URL_ varchar(500),
  SYS_ID_ varchar(64),
  SYS_NAME_ varchar(200),
  SYS_CODE_ varchar(100),
  START_URL_ varchar(500),
  TASK_URL_ varchar(500),
  INST_URL_ varchar(500),
  TOKEN_AUTH_ smallint DEFAULT 0,
  IS_EMBED_ smallint DEFAULT 1,
  STATUS_ varchar(20),
  FORM_TYPE_ varchar(20),
  TYPE_ID_ varchar(64),
  TYPE_NAME_ varchar(200),
  IS_MAIN_ char(1) DEFAULT 'Y',
  VERSION_ int,
  IS_DELE_ varchar(1) DEFAULT '0',
  create_by_ varchar(64),
  update_by_ varchar(64),
  update_time_ timestamp
);


-- import logs, check jars, reminders, tags, simple designs

CREATE TABLE IF NOT EXISTS form_data_import_log (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  PID_ varchar(64),
  BO_ALIAS_ varchar(128),
  FIELD_NAME_ varchar(128),
  FIELD_DESC_ varchar(255),
  FIELD_VALUE_ varchar(2000),
  MESSAGE_ varchar(2000),
  CREATE_TIME_ timestamp
);

CREATE TABLE IF NOT EXISTS form_data_template_import_log (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  TEMPLATE_ID_ varchar(64),
  BO_ALIAS_ varchar(128),
  FILE_NAME_ varchar(255),
  TOTAL_COUNT_ int,
  SUCCESS_COUNT_ int,
  FAIL_COUNT_ int,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ timestamp
);

CREATE TABLE IF NOT EXISTS form_import_check_jar (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(128),
  FILE_ID_ varchar(64),
  FILE_NAME_ varchar(255),
  CLASS_NAME_ varchar(255),
  DESC_ varchar(500),
  CREATE_BY_ varchar(64),
  CREATE_TIME_ timestamp
);

CREATE TABLE IF NOT EXISTS form_remind_data (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  OPEM_ID varchar(64),
  TEMPLATE_ID_ varchar(64),
  USER_ID_ varchar(64),
  USER_NAME_ varchar(128),
  SUBJECT_ varchar(255),
  CONTENT_ varchar(2000),
  REMIND_TIME_ timestamp,
  CREATE_TIME_ timestamp
);

CREATE TABLE IF NOT EXISTS form_tag_relation (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  FORM_KEY_ varchar(128),
  TAG_KEY_ varchar(128),
  TAG_NAME_ varchar(255)
);

CREATE TABLE IF NOT EXISTS form_simple_design (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(255),
  ALIAS_ varchar(128),
  DESC_ varchar(500),
  DESIGN_JSON_ clob,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ timestamp,
  UPDATE_BY_ varchar(64),
  UPDATE_TIME_ timestamp
);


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

CREATE TABLE IF NOT EXISTS form_custom_component (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  NAME_ varchar(255),
  ALIAS_ varchar(255),
  DESC_ varchar(500),
  CONTENT_ clob,
  CREATE_BY_ varchar(64),
  CREATE_TIME_ datetime,
  UPDATE_BY_ varchar(64),
  UPDATE_TIME_ datetime,
  TENANT_ID_ varchar(64)
);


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
