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


-- form template export/import, mobile forms


-- custom queries, custom dialogs


-- business objects


-- data templates, drafts, reminder settings

