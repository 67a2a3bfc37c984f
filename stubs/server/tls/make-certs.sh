#!/bin/sh
# One-time step (already run; its outputs are committed): makes the test CA and the server
# certificate of the dealer's server stand-in, for every host in ../hosts, valid for 20 years.
#   tls/ca.key, tls/ca.cer      the test CA (its key is kept only to issue a new server certificate)
#   tls/server.p12              the server's key and certificate chain, password "changeit"
#   tls/truststore.p12          the CA alone, password "changeit": the JVM's trust store in the
#                               runs and tests (surefire's argLine), for the plain HttpURLConnection
#   ../../src/main/assets/ca.cer the CA certificate that the app trusts (ApiConfig/NetConfig)
# Run from stubs/server: sh tls/make-certs.sh
set -e
cd "$(dirname "$0")"
DAYS=7300
SAN=$(awk '$1 == "127.0.0.1" { printf "%sDNS:%s", sep, $2; sep = "," }' ../hosts)
if [ ! -f ca.key ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days $DAYS \
        -keyout ca.key -out ca.cer -subj "/O=Dealer server stand-in/CN=Dealer server stand-in test CA" \
        -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign"
fi
openssl req -newkey rsa:2048 -nodes -sha256 -keyout server.key -out server.csr \
    -subj "/O=Dealer server stand-in/CN=service.example"
printf 'basicConstraints=CA:FALSE\nkeyUsage=critical,digitalSignature,keyEncipherment\nextendedKeyUsage=serverAuth\nsubjectAltName=%s\n' "$SAN" > server.ext
openssl x509 -req -in server.csr -CA ca.cer -CAkey ca.key -CAcreateserial -sha256 -days $DAYS \
    -extfile server.ext -out server.cer
openssl pkcs12 -export -name server -inkey server.key -in server.cer -certfile ca.cer \
    -passout pass:changeit -out server.p12
rm -f server.csr server.ext server.key ca.srl truststore.p12
keytool -importcert -noprompt -alias stand-in-ca -file ca.cer -keystore truststore.p12 -storetype PKCS12 \
    -storepass changeit
mkdir -p ../../../src/main/assets
cp ca.cer ../../../src/main/assets/ca.cer
