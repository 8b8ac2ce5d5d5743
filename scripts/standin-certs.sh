#!/usr/bin/env bash
# Points every host the app names at this machine, where the backend stand-in listens, and makes the
# stand-in's TLS key and a trust store that holds only its certificate. Nothing leaves the machine.
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
HOSTS="backend.example api.example service.example posts.example comments.example prayers.example godapp.example selvolio.example search.example www.googleapis.com maps.googleapis.com www.youtube.com"
mkdir -p $D
echo "127.0.0.1 localhost $HOSTS" > $D/hosts
if [ ! -f $D/trust.p12 ]; then
    san="dns:localhost,ip:127.0.0.1"
    for h in $HOSTS; do san="$san,dns:$h"; done
    rm -f $D/server.p12 $D/server.cer
    keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
        -ext "SAN=$san" -ext EKU=serverAuth -storetype PKCS12 -keystore $D/server.p12 -storepass standin -keypass standin
    keytool -exportcert -noprompt -alias standin -keystore $D/server.p12 -storepass standin -file $D/server.cer
    keytool -importcert -noprompt -alias standin -file $D/server.cer -storetype PKCS12 -keystore $D/trust.p12 -storepass standin
fi
